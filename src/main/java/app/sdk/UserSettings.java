/*
 * Mutable holder for an optional string, null until set, and a boolean flag, false until set.
 * Neither setter validates its input.
 */
package app.sdk;

public class UserSettings {
    private String value = null;
    private boolean flag = false;

    public String getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
