/*
 * The answer of loadSources: the source list, plus status and code.
 */
package ma.safe.newsplay2.connection.response;

import java.util.ArrayList;

import ma.safe.newsplay2.model.Source;

public class ResponseSource extends ResponseCode {
    public ArrayList<Source> sources;
}
