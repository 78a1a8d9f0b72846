package com.selbelio.mobileoa;

/**
 * Empty marker class for data binding.
 */
public class DataBindingTriggerClass {
}
