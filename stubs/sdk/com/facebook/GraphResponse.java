// Stand-in for the Facebook SDK's GraphResponse (com.facebook.GraphResponse): the answer to a Graph
// API request, here always the error that the Graph API can't be reached.
package com.facebook;

public class GraphResponse {

    private final FacebookException error;

    public GraphResponse(FacebookException error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "GraphResponse{error=" + error.getMessage() + "}";
    }
}
