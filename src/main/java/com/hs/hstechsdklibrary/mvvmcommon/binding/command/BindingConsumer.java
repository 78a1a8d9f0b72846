package com.hs.hstechsdklibrary.mvvmcommon.binding.command;

/**
 * A command that takes one parameter, run by a BindingCommand.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
