// Stand-in for the Facebook SDK's HttpMethod: the method of a GraphRequest.
package com.facebook;

public enum HttpMethod {
    /**
     * There is only DELETE here; the SDK's HttpMethod also has GET and POST.
     */
    DELETE
}
