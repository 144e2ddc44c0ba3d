// Stand-in for me.shouheng.compress.strategy.Strategies (Compressor library, not served by any
// registry): makes the two compression strategies.
package me.shouheng.compress.strategy;

import me.shouheng.compress.strategy.compress.Compressor;
import me.shouheng.compress.strategy.luban.Luban;

public class Strategies {

    public static final Strategies INSTANCE = new Strategies();

    private Strategies() {
    }

    public Compressor compressor() {
        return new Compressor();
    }

    public Luban luban() {
        return new Luban();
    }
}
