// Stand-in for the app's backend.
package com.weltario.sxchatapp.server;

final class Videos {
    final Server s;
    Videos(Server s) { this.s = s; }
}
