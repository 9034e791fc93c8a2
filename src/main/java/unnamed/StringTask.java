package unnamed;

public final class StringTask implements Runnable {

    public final String text;

    public StringTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        AdVersionChecker.throwVersionError(this.text);
        // the call above is not expected to return
        throw null;
    }
}
