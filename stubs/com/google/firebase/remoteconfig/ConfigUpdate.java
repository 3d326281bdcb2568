/* Stand-in for Firebase, which can not be had here: no backend is reached. */
package com.google.firebase.remoteconfig;

import java.util.Set;

public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
