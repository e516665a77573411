// Stand-in for zBarLibary's ScanCallback (cn.bertsir.zbar, not served by any registry): what the camera preview hands each decoded code to.
package cn.bertsir.zbar;

import cn.bertsir.zbar.Qr.ScanResult;

public interface ScanCallback {
    void onScanResult(ScanResult result);
}
