// Stand-in for the ads SDK's ad event reporter: builds a report of an ad event and keeps it.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdEventReporter {

    public static final class Ad {
        public final Object detail;

        public Ad(Object detail) {
            this.detail = detail;
        }
    }

    public static final class Report {
        public final Object owner;
        public final Ad ad;
        public final boolean flag;
        public final String source;
        public final String result;
        public final Object extra;

        public Report(Object owner, Ad ad, boolean flag, String source, String result, Object extra) {
            this.owner = owner;
            this.ad = ad;
            this.flag = flag;
            this.source = source;
            this.result = result;
            this.extra = extra;
        }
    }

    public static final class Builder {
        public Report build(Object owner, Ad ad, boolean flag, String source, String result, Object extra) {
            return new Report(owner, ad, flag, source, result, extra);
        }
    }

    public static final class Reporter {
        public final List<Report> reports = new ArrayList<>();

        public synchronized void report(Report report) {
            reports.add(report);
        }
    }

    public final Reporter reporter = new Reporter();
    public final Builder builder = new Builder();
    public final Object owner;
    public final Ad ad;

    public AdEventReporter(Object owner, Ad ad) {
        this.owner = owner;
        this.ad = ad;
    }
}
