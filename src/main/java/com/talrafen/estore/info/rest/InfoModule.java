package com.talrafen.estore.info.rest;

import java.util.List;

/**
 * The info module: the text blocks shown one under another.
 */
public class InfoModule {
    private List<InfoBlock> blocks;

    public List<InfoBlock> getBlocks() {
        return blocks;
    }
}
