package unnamed;

public class ScanStatus {
}
