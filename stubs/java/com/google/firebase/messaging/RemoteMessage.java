// Stand-in for Firebase Cloud Messaging's message: a data map, made with its Builder.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {

        private Map<String, String> data = new HashMap<String, String>();

        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data = new HashMap<String, String>(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
