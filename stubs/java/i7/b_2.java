// Stand-in for the SmartAdServer SDK's ad placement (the SDK is an ad service, not rebuilt).
package i7;

public class b_2 {
    public final int siteId;
    public final long pageId;
    public final int formatId;
    public final String target;

    public b_2(int siteId, long pageId, int formatId, String target) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.target = target;
    }
}
