// Stand-in for the ads SDK's query-info callback. Ads never load, so it only hears failures.
package callbacks;

public interface AdFetchCallback {
    void onFailure(String error);
}
