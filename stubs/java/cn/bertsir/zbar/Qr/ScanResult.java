// Stand-in for zBarLibary's ScanResult (cn.bertsir.zbar, not served by any registry): one decoded code.
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public String content;
    public int type;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
