// Stand-in (small working replacement) for an outside message bar library's colour theme, written from the app's calls.
package com.a.b.e;

public class a_2 {
    private final int backgroundColor;

    public a_2(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    // Background colour of the bar.
    public int a() {
        return backgroundColor;
    }
}
