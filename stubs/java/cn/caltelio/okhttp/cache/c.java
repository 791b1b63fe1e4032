// Stand-in for the cache-store options of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name c).
package cn.caltelio.okhttp.cache;

/**
 * How b stores an entry: kept in memory or not, and whether a newer answer replaces the stored
 * one. This stand-in keeps no disk copies, and the entry itself carries its expiry.
 */
public class c {
    final boolean memory;
    final boolean replace;

    private c(a builder) {
        memory = builder.memory;
        replace = builder.replace;
    }

    public static class a {
        private boolean memory;
        private boolean replace;

        public a a(boolean memory) {
            this.memory = memory;
            return this;
        }

        /** Disk copies are not kept by this stand-in. */
        public a b(boolean disk) {
            return this;
        }

        /** The expiry is checked on the entry (CacheEntity.checkExpire), not by the store. */
        public a a(long cacheTime) {
            return this;
        }

        public a c(boolean replace) {
            this.replace = replace;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
