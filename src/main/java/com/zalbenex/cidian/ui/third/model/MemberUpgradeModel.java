package com.zalbenex.cidian.ui.third.model;

import java.io.Serializable;
import java.util.List;

/**
 * The membership plans on offer.
 */
public class MemberUpgradeModel implements Serializable {
    public List<MMemberUpgrade> list;
}
