package ma.safe.newsplay2.connection.response;

/** The server's answer: status is Constant.STATUS_SUCCESS when done, code the HTTP-like code (200). */
public class ResponseCode {
    public String status;
    public int code;
}
