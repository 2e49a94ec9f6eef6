package com.zendemex.react.bridges.trace

import com.zendemex.performance.flow.TraceFlow

/**
 * Performance trace of React Native start-up, from loadReact until the React context exists.
 */
class ReactInitTrace : TraceFlow(traceName = "react_native_init")
