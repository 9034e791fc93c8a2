/*
 * Requests Android runtime permissions and reports them as RxJava Observables of PermissionResult.
 * Permissions that are already granted are answered at once. The rest are requested through a
 * headless RequestFragment added to the fragment manager. That fragment keeps one PublishSubject
 * per request and feeds the system's answers into it by request code. requestAll reduces the
 * results to one Boolean, and requestAgain only checks state without asking.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionChecker {
    private static final String TAG = RxPermissionChecker.class.getName();
    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissionChecker(Fragment fragment) {
        // requireContext throws if the fragment is not attached. The child fragment manager hosts
        // the helper fragment under the caller's fragment.
        this(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    public RxPermissionChecker(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    private RxPermissionChecker(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<PermissionResult> requestPermissions(String... permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> pending = new ArrayList<>();
        // For example, with one permission granted and one denied, the granted one becomes an
        // immediate true result and only the denied one is sent to the system.
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else {
                pending.add(permission);
            }
        }
        if (!pending.isEmpty()) {
            // The helper is looked up by tag, so repeated requests reuse one fragment and its
            // subject list. commitNow attaches a new helper synchronously, so requestPermissions
            // can be called on it right away.
            RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            PublishSubject<PermissionResult> subject = PublishSubject.create();
            fragment.subjects.add(subject);
            // take(pending.size()) completes after one result per requested permission, which lets
            // concat finish.
            results.add(subject.take(pending.size()));
            // The request code is the subject's position plus one: the first request uses code 1
            // and subjects.get(0), the second uses code 2 and subjects.get(1).
            fragment.requestPermissions(pending.toArray(new String[0]), fragment.subjects.size());
        }
        // concat emits the already-granted results first, in argument order, and then the system's
        // answers. With no permissions it completes empty.
        return Observable.concat(results);
    }

    public Observable<Boolean> requestAll(String... permissions) {
        // all emits false at the first denied result, and true when every result is granted,
        // including when there are none.
        return requestPermissions(permissions).all(result -> result.granted).toObservable();
    }

    public Observable<Boolean> requestAgain(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Returns false as soon as one permission is denied and the system would not show a
            // rationale for it. Nothing is requested, and an empty array gives true.
            if (!isGranted(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    public static class RequestFragment extends Fragment {
        final List<PublishSubject<PermissionResult>> subjects = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Codes outside 1 to subjects.size() do not come from requestPermissions above and are
            // ignored.
            if (requestCode < 1 || requestCode > subjects.size()) {
                return;
            }
            PublishSubject<PermissionResult> subject = subjects.get(requestCode - 1);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // The rationale flag is checked only for denied permissions, so a granted result
                // always carries false.
                subject.onNext(new PermissionResult(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
        }
    }
}
