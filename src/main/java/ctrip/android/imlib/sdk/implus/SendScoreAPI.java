/*
 * Declares the rating request, which sends an id, a score, a suggestion and tags to the addScore
 * path, and a reply that holds only a status, reusing AIChatAPI.Status.
 */
package ctrip.android.imlib.sdk.implus;

import ctrip.android.http.BaseHTTPRequest;

/** The user's rating of an agent's service. */
public class SendScoreAPI {

    public static class AddScoreRequestType extends BaseHTTPRequest {
        public long id;
        public int score;
        public String suggestion;
        public String tags;

        public AddScoreRequestType(long id, int score, String suggestion, String tags) {
            this.id = id;
            this.score = score;
            this.suggestion = suggestion;
            this.tags = tags;
        }

        @Override
        protected String getPath() {
            return "im/json/addScore";
        }
    }

    public static class AddScoreResponseType {
        public AIChatAPI.Status status;
    }
}
