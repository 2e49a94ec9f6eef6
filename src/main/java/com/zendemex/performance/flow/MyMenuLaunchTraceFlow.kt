package com.zendemex.performance.flow

/**
 * Opening My Menu until its weeks are shown.
 */
class MyMenuLaunchTraceFlow : TraceFlow(traceName = "my_menu_launch")
