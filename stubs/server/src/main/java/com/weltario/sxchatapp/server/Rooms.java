// Stand-in for the app's backend.
package com.weltario.sxchatapp.server;

final class Rooms {
    final Server s;
    Rooms(Server s) { this.s = s; }
}
