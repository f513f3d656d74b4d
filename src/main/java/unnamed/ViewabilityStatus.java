/*
 * Two viewability states, each with a fixed integer code of 0 or 1.
 */
package unnamed;

public enum ViewabilityStatus {
    IS_NOT_VIEWABLE(0),
    IS_VIEWABLE(1);

    private final int code;

    ViewabilityStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
