/*
 * Stand-in for PdfViewPager's download listener (es.voghdev.pdfviewpager), which no registry
 * serves; see RemotePDFViewPager.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
