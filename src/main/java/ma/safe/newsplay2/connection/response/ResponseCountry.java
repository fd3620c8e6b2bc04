/*
 * The answer of getCountries: the country list, plus status and code.
 */
package ma.safe.newsplay2.connection.response;

import java.util.ArrayList;

import ma.safe.newsplay2.model.Country;

public class ResponseCountry extends ResponseCode {
    public ArrayList<Country> countries;
}
