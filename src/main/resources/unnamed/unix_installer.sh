#!/bin/sh
# Unix installer: this script, then a VM pack of VM_LENGTH bytes (none when 0), then the
# installer archive (a jar). It starts the installer with the bundled VM when there is one,
# else with the java of JAVA_HOME or of the PATH. Without -i the installer runs in UI_MODE.
SCRIPT_LENGTH=@SCRIPT_LENGTH@
VM_LENGTH=@VM_LENGTH@
VM_EXE="@VM_EXE@"
UI_MODE="@UI_MODE@"
JAVA=""
if [ "$VM_LENGTH" -gt 0 ]; then
	VM_DIR="${IATEMPDIR:-${TMPDIR:-/tmp}}/install_vm.$$"
	mkdir -p "$VM_DIR"
	tail -c +`expr $SCRIPT_LENGTH + 1` "$0" | head -c $VM_LENGTH > "$VM_DIR/vm.tar"
	(cd "$VM_DIR" && tar xf vm.tar && rm -f vm.tar)
	JAVA="$VM_DIR/$VM_EXE"
fi
if [ -z "$JAVA" ]; then
	if [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/java" ]; then
		JAVA="$JAVA_HOME/bin/java"
	else
		JAVA=java
	fi
fi
case " $* " in
	*" -i "*) ;;
	*) [ -n "$UI_MODE" ] && set -- -i "$UI_MODE" "$@" ;;
esac
"$JAVA" -jar "$0" "$@"
STATUS=$?
if [ -n "$VM_DIR" ]; then
	rm -rf "$VM_DIR"
fi
exit $STATUS
