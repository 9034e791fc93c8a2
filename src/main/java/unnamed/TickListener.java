package unnamed;

public interface TickListener {
    void onTick(long millisUntilFinished);
}
