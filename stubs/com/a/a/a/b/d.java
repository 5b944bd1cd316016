// Stand-in (small working replacement) for an outside file helper library, written from the app's calls.
package com.a.a.a.b;

import java.io.File;

public class d {
    // Total bytes of the files under a folder (a plain file gives its length).
    public static long a(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return dir.length();
        long size = 0;
        for (File f : files) size += a(f);
        return size;
    }
}
