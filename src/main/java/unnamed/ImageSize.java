/*
 * Immutable width and height pair. scale and divide return new instances, and toString formats it
 * as WIDTHxHEIGHT.
 */
package unnamed;

/**
 * 描述:图片的尺寸
 */

public class ImageSize {
    private static final String SEPARATOR = "x";
    private static final int INITIAL_CAPACITY = 9;

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ImageSize scale(float scale) {
        // The cast truncates toward zero: 101x51 scaled by 0.5 gives 50x25.
        return new ImageSize((int) (this.width * scale), (int) (this.height * scale));
    }

    public ImageSize divide(int i) {
        // Integer division: 7x5 divided by 2 gives 3x2, and i of zero throws ArithmeticException.
        return new ImageSize(this.width / i, this.height / i);
    }

    @Override
    public String toString() {
        return new StringBuilder(INITIAL_CAPACITY).append(width).append(SEPARATOR).append(height).toString();
    }

    /**
     * 根据旋转角度对图片长宽处理，非180度整数倍时交换长宽
     *
     * @param width
     * @param height
     * @param rotation
     */
    public ImageSize(int width, int height, int rotation) {
        // Multiples of 180, negative ones included, keep the order. Every other angle swaps:
        // 400x300 at 90 becomes 300x400.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

}
