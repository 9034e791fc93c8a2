package unnamed;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.launch.MainActivity;

// TEMP part: issue 8a writes this class complete; these are the members the notification area calls
public class ActivityRouter {
    private static final ActivityRouter instance = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return instance;
    }

    public int getSmallIconRes() {
        return R.drawable.app_icon;
    }

    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }
}
