/*
 * The answer to the users calls: ResponseCode's status and code, plus the user.
 */
package ma.safe.newsplay2.connection.response;

import ma.safe.newsplay2.model.User;

public class ResponseUser extends ResponseCode {
    public User user;
}
