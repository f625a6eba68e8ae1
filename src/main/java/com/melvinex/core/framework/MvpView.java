package com.melvinex.core.framework;

/**
 * A view of the MVP pages; its presenter holds it between onAttach and onDetach.
 */
public interface MvpView {
}
