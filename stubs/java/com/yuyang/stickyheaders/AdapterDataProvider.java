// Stand-in for the sticky-headers library's AdapterDataProvider (no registry here serves that library).
package com.yuyang.stickyheaders;

import java.util.List;

/**
 * An adapter that hands its rows to the layout manager.
 */
public interface AdapterDataProvider {
    List<?> getAdapterData();
}
