package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class w0 {
}
