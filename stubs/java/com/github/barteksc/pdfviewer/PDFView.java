// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served): only the members the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A view of a PDF document: load() reads the document and counts its pages (its "/Type /Page" objects); the pages
 * are not rendered, the view shows the page count.
 */
public class PDFView extends View {
    /**
     * Stands in for AndroidPdfViewer's PDFView, which renders pages; this one renders none. load()
     * reads the whole stream, counts text matches of "/Type /Page" as pages and draws only that
     * count. The lookahead keeps "/Type /Pages" tree nodes out of the count.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] document;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isRecycled() {
        return document == null;
    }

    void load(InputStream stream, int defaultPage) {
        document = null;
        pageCount = 0;
        if (stream != null) {
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                document = out.toByteArray();
                Matcher m = PAGE.matcher(new String(document, StandardCharsets.ISO_8859_1));
                while (m.find()) {
                    pageCount++;
                }
            } catch (IOException e) {
                document = null;
            }
        }
        currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
        setContentDescription(document == null ? "" : "PDF " + pageCount + " 页");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(36f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(document == null ? "" : "PDF " + pageCount + " 页", getWidth() / 2f, getHeight() / 2f, paint);
    }

    /** The options of one load. */
    public class Configurator {
        private final InputStream stream;
        private int defaultPage;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * This option and the other setters that only return this are ignored here, while the
         * library applies them on load; a password in particular is needed there to open an
         * encrypted document.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            // The stub loads at once on the calling thread and calls no load or error listener,
            // whereas the library decodes in the background.
            PDFView.this.load(stream, defaultPage);
        }
    }
}
