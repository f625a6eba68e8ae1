/*
 * Base for event beans: toString prints the simple class name followed by the object's JSON form.
 */
package app.event;

import app.json.mapper.JsonBeanUtils;

import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

/**
 * 抽象事件
 *
 */
public abstract class AbstractEvent implements IEvent {

    @Override
    public String toString() {
        return getClass().getSimpleName() + JsonBeanUtils.toJsonString(this);
    }
}
