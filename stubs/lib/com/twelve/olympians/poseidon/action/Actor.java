// Stand-in for the Poseidon SDK's Actor: where Poseidon hands its events.
package com.twelve.olympians.poseidon.action;

import android.os.Bundle;

public interface Actor {
    void actor(String s);

    void send(String s, Bundle bundle);
}
