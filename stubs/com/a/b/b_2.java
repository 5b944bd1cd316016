// Stand-in (small working replacement) for an outside message bar library's action callback, written from the app's calls.
package com.a.b;

public interface b_2 {
    // Called with the bar whose action was tapped.
    void a(a_2 bar);
}
