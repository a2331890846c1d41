// Stand-ins: classes of the larger program that ActionOptimizer's fixed list loads by name. This
// part of the program holds none of them and calls none; each is an empty class, so that the list
// loads and a build keeps what it names (README, Layout).
package com.zerog.common.java.io;

class InputStreamUtil {
}
