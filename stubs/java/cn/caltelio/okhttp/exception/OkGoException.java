// Stand-in for the exception of the OkGo 2.x fork cn.caltelio.okhttp (no registry serves it).
package cn.caltelio.okhttp.exception;

public class OkGoException extends Exception {

    public OkGoException(String message) {
        super(message);
    }

    public static OkGoException INSTANCE(String message) {
        return new OkGoException(message);
    }
}
