#!/bin/sh
# Writes stubs/hosts, the hosts file (-Djdk.net.hosts.file) that maps the app's *.example hosts to the
# back-end stand-in on 127.0.0.1. This machine's own name is listed too, since a JVM using the file
# resolves only the names in it.
cd "$(dirname "$0")"
{
    echo "127.0.0.1 localhost $(hostname)"
    echo "${STANDIN_ADDR:-127.0.0.1} portal.example live.example media.example app.example news.example v.news.example"
    echo "${STANDIN_ADDR:-127.0.0.1} policy.example share.example v.newsapp.example view.newsapp.example"
} > hosts
