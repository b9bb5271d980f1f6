package com.example.fypdfserver.service;

import com.example.fypdfserver.utils.ResultUtil;

/**
 * Backs /file/init and receives the path string from the request body.
 */
public interface FileService {

    ResultUtil init(String path);
}
