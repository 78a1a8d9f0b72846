package com.hs.hstechsdklibrary.mvvmcommon.binding.command;

/**
 * A command without a parameter, run by a BindingCommand.
 */
public interface BindingAction {
    void call();
}
