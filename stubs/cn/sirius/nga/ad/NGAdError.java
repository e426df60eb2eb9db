/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga): a load error. See README.
 */
package cn.sirius.nga.ad;

public class NGAdError {
    private final int code;
    private final String msg;

    public NGAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
