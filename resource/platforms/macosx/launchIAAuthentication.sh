#!/bin/sh
# Starts the authenticator program of the Mac installer: the one for Mac OS X 10.4 and later,
# else the one for earlier systems.
DIR=`dirname "$0"`
if [ -x "$DIR/@AUTHENTICATION_10_4@" ]; then
	exec "$DIR/@AUTHENTICATION_10_4@" "$@"
fi
exec "$DIR/@AUTHENTICATION_10_3@" "$@"
