package com.nordevel
