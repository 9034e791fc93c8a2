package unnamed;

public interface ResultListener2 {
  void onComplete(String result);

  void onError(String errorMessage);

  void onCancel();
}
