// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served): only the members the app calls.
package com.github.barteksc.pdfviewer.scroll;

/** The scroll handle beside the pages (none is drawn by this stand-in). */
public interface ScrollHandle {
}
