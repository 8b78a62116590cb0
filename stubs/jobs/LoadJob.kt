// Stand-in for Glide's package-private EngineJob (the map-pair Polynomial kind holds them by key).
package jobs

class LoadJob<R>
