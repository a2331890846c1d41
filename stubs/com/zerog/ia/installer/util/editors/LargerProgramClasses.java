// Stand-ins: classes of the larger program that ActionOptimizer's fixed list loads by name. This
// part of the program holds none of them and calls none; each is an empty class, so that the list
// loads and a build keeps what it names (README, Layout).
package com.zerog.ia.installer.util.editors;

class EditUnix {
}

class EditUnixBash {
}

class EditUnixCsh {
}

class EditUnixKsh {
}

class EditUnixQsh {
}

class EditUnixSh {
}

class EditUnixTcsh {
}

class EditUnixZsh {
}

class EditWinnt {
}

class EnvironmentEditor {
}

class EnvironmentEditorFactory {
}

class EnvironmentEditorNotFoundException {
}

class EnvironmentFileWriter {
}

class EnvironmentNotFoundException {
}

class MultipleEnvironmentEditor {
}
